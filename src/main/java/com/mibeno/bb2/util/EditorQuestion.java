package com.mibeno.bb2.util;

/**
 * One line of the question file: the question, its right answer a, up to three wrong answers, the
 * question group and the answer group whose answers serve as wrong choices.
 */
public class EditorQuestion {
	private final int id;
	private final String question;
	private final String a;
	private final String b;
	private final String c;
	private final String d;
	private final String qGroup;
	private final String aGroup;

	public EditorQuestion(int id, String question, String a, String b, String c, String d, String qGroup, String aGroup) {
		this.id = id;
		this.question = question;
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.qGroup = qGroup;
		this.aGroup = aGroup;
	}

	public String getQuestion() {
		return question;
	}

	public String getA() {
		return a;
	}

	public String getAGroup() {
		return aGroup;
	}
}
