/*
 * This screen reports a deletion with result code 2 through the inherited delResult.
 */
package com.alvavex.moneyht;

/**
 * 日历当天列表打开的记录详情：删除后返回 2，MainActivity 据此重查当天记录。
 */
public class EditInOut2 extends EditInOut {
	public EditInOut2() {
		delResult = 2;
	}
}
