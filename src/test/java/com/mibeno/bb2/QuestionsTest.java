/*
 * Checks the question generator against questions.txt: each drawn question offers four different
 * answers, including its right answer, and all of them come from the answer group of that
 * question. It also checks that the same seed gives the same sequence. Lines of the file split on
 * ";;", with the question in field 0, its right answer in field 1 and the answer group in field 2.
 */
package com.mibeno.bb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.mibeno.bb2.util.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class QuestionsTest {
	@Before
	public void setUp() {
		// Gdx.files is the only libGDX service set up here.
		Gdx.files = new LwjglFiles();
	}

	@Test
	public void aQuestionOffersFourDistinctAnswersOfItsRightAnswersGroup() {
		HashMap<String, String> groupOf = new HashMap<String, String>();
		HashMap<String, HashSet<String>> answersOf = new HashMap<String, HashSet<String>>();
		// Builds two maps from the file: each question to its group, and each group to every right
		// answer in it. Together they form the pool that the drawn choices must come from.
		for (String line : Gdx.files.internal("questions.txt").readString().split("\n")) {
			String[] fields = line.split(";;");
			// The group is the last field, so trim drops a "\r" that splitting on "\n" leaves on
			// CRLF files.
			groupOf.put(fields[0], fields[2].trim());
			answersOf.computeIfAbsent(fields[2].trim(), group -> new HashSet<String>()).add(fields[1]);
		}
		// A fixed seed makes the 100 draws repeatable, so a failure shows again on the next run.
		Questions.setRandomSeed(3);
		for (int i = 0; i < 100; i++) {
			Question q = Questions.getNextQuestion();
			List<String> answers = Arrays.asList(q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4());
			assertEquals(4, new HashSet<String>(answers).size());
			assertTrue(answers.contains(q.getRightAnswer()));
			// Every offered answer, wrong ones included, must be a right answer of some question
			// in the same group.
			assertTrue(answersOf.get(groupOf.get(q.getQuestion())).containsAll(answers));
		}
	}

	@Test
	public void equalSeedsGiveEqualQuestions() {
		Questions.setRandomSeed(42);
		List<String> first = draw();
		// Setting the seed to 42 again restarts the sequence. The 11 draws are then compared in
		// order, by question text and all four answers.
		Questions.setRandomSeed(42);
		assertEquals(first, draw());
	}

	private List<String> draw() {
		List<String> drawn = new ArrayList<String>();
		for (int i = 0; i < 11; i++) {
			Question q = Questions.getNextQuestion();
			drawn.addAll(Arrays.asList(q.getQuestion(), q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4()));
		}
		return drawn;
	}
}
