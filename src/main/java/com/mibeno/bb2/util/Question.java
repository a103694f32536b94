/*
 * Builds one multiple-choice question in the constructor, using the caller's Random. The four
 * answers are shuffled into fixed slots, and each slot gets an audience-poll percentage that
 * favours the right answer. Two wrong slots are also picked ahead of time for removal; after
 * construction the object is only read.
 */
package com.mibeno.bb2.util;

import java.util.ArrayList;
import java.util.Random;

public class Question {
	private final String rightAnswer;
	/**
	 * One-based slot numbers (1 to 4) of the two distinct wrong answers to take away; the right
	 * answer's slot is never included.
	 */
	private final int[] removeOnHalf = new int[2];
	private final String question;
	private final String answer1;
	private final String answer2;
	private final String answer3;
	private final String answer4;
	private final float answer1Percentage;
	private final float answer2Percentage;
	private final float answer3Percentage;
	private final float answer4Percentage;
	
	public Question(String question, String rightAnswer, String wrongAnswerOne, String wrongAnswerTwo, String wrongAnswerThree, float ratioToRightAnswer, Random random){
		//Collect Data
		this.rightAnswer = rightAnswer;
		this.question = question;
		ArrayList<String> remainingAnswers = new ArrayList<String>();
		remainingAnswers.add(rightAnswer);
		remainingAnswers.add(wrongAnswerOne);
		remainingAnswers.add(wrongAnswerTwo);
		remainingAnswers.add(wrongAnswerThree);
		
		//Shuffle the answers into the four fixed slots
		this.answer1 = remainingAnswers.remove(random.nextInt(remainingAnswers.size()));
		this.answer2 = remainingAnswers.remove(random.nextInt(remainingAnswers.size()));
		this.answer3 = remainingAnswers.remove(random.nextInt(remainingAnswers.size()));
		this.answer4 = remainingAnswers.remove(random.nextInt(remainingAnswers.size()));
		
		//These percentage distributions reflect the possibility a "real" audience would take
		//The random right answer choice must be at least the ratio given.
		//The rest of the probabilities split what remains at random
		int[] distribution = new int[4];
		// Since nextFloat is in [0, 1), a lies in [ratio, 1), and b and c each take a random share
		// of what is left. Example: ratio 0.5 and every draw 0.5 gives a 0.75, b 0.125, c 0.0625.
		float a = ratioToRightAnswer + (1 - ratioToRightAnswer) * random.nextFloat();
		float b = (1 - a) * random.nextFloat();
		float c = (1 - a - b) * random.nextFloat();
		distribution[0] = (int) (a * 100f);
		distribution[1] = (int) (b * 100f);
		distribution[2] = (int) (c * 100f);
		// The casts truncate, so the last share takes the remainder and the four always sum to
		// 100; the example gives 75, 12, 6 and 7.
		distribution[3] = 100 - distribution[0] - distribution[1] - distribution[2];
		
		//Load data object with percentages
		// and initialize removeOnHalf array
		ArrayList<Integer> toChooseFrom = new ArrayList<Integer>();
		// The right slot is found by text, so a wrong answer with identical text would make the
		// first equal slot count as right. distribution[0] always goes to the right slot, and the
		// other shares follow a fixed order per case.
		if(this.answer1.equals(rightAnswer)){
			answer1Percentage = distribution[0];
			answer2Percentage = distribution[2];
			answer3Percentage = distribution[3];
			answer4Percentage = distribution[1];
			toChooseFrom.add(2);
			toChooseFrom.add(3);
			toChooseFrom.add(4);
		}else if(this.answer2.equals(rightAnswer)){
			answer1Percentage = distribution[2];
			answer2Percentage = distribution[0];
			answer3Percentage = distribution[3];
			answer4Percentage = distribution[1];
			toChooseFrom.add(1);
			toChooseFrom.add(3);
			toChooseFrom.add(4);
		}else if(this.answer3.equals(rightAnswer)){
			answer1Percentage = distribution[3];
			answer2Percentage = distribution[1];
			answer3Percentage = distribution[0];
			answer4Percentage = distribution[2];
			toChooseFrom.add(1);
			toChooseFrom.add(2);
			toChooseFrom.add(4);
		}else{
			answer1Percentage = distribution[2];
			answer2Percentage = distribution[3];
			answer3Percentage = distribution[1];
			answer4Percentage = distribution[0];
			toChooseFrom.add(1);
			toChooseFrom.add(2);
			toChooseFrom.add(3);
		}
		// Removing each pick from the list keeps the two chosen wrong slots distinct.
		for(int i = 0; i < 2; i++){
			this.removeOnHalf[i] = toChooseFrom.remove(random.nextInt(toChooseFrom.size()));
		}
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public int[] getRemoveOnHalf() {
		return removeOnHalf;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer1() {
		return answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public String getAnswer4() {
		return answer4;
	}

	public float getAnswer1Percentage() {
		return answer1Percentage;
	}

	public float getAnswer2Percentage() {
		return answer2Percentage;
	}

	public float getAnswer3Percentage() {
		return answer3Percentage;
	}

	public float getAnswer4Percentage() {
		return answer4Percentage;
	}
}
