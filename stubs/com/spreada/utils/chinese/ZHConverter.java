package com.spreada.utils.chinese;

import com.github.nobodxbodon.zhconverter.简繁转换类;

/**
 * Stand-in for ZHConverter, which no registry serves: hands on to zhconverter 0.0.4
 * (type 0 Traditional, 1 Simplified).
 */
public class ZHConverter {
	public static String convert(String text, int type) {
		return 简繁转换类.转换(text, type == 0 ? 简繁转换类.目标.繁体 : 简繁转换类.目标.简体);
	}
}
