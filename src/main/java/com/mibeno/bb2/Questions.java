/*
 * Builds multiple-choice questions from the bundled questions.txt asset, where each line holds a
 * question, its correct answer and an answer group separated by ";;". Both public lookups load the
 * file on first call into a shared static list and index every distinct answer by group, so other
 * answers from the same group can serve as wrong choices. All draws use one shared Random, and
 * setRandomSeed replaces it so that later draws repeat for the same seed.
 */
package com.mibeno.bb2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.mibeno.bb2.util.EditorQuestion;
import com.mibeno.bb2.util.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Questions {
	// question categories
	public static final String[] questionGroups = { "GENERAL" };
	/**
	 * Index 0, "No group", marks answers that never enter any answer pool.
	 */
	public static final String[] answerGroups = { "No group", "SPORTS",
			"ANIMALS", "ANIMALS_DOG_BREED", "ANIMALS_SNAKES",
			"COUNTRIES_EUROPE", "COUNTRIES_AFRICA", "COUNTRIES",
			"HUMAN_BODY_PART_MUSCLE", "HUMAN_BODY_PART", "LETTERS",
			"PHOBIES", "ACTOR_TV_SERIES", "ACTRESS_TV_SERIES",
			"MUSIC_BAND", "MUSIC_SINGER_WOMAN", "MUSIC_SINGER_MAN",
			"MUSIC_INSTRUMENTS", "MOVIES_TITLE", "VEGETABLE", "ACTOR",
			"ACTRESS", "COUNTRIES_LATIN_AMERICA", "ISLANDS", "CITIES_CAPITAL",
			"CITIES_ENGLAND", "CITIES_RUSIA", "CITIES_ITALY", "CITIES_USA",
			"ARMY_RANKS", "OCEANS", "WRITERS", "FLOWERS", "ELEMENTS",
			"ELEMENTS_METAL", "FRUIT", "DISEASES", "ANIMALS_REPTILES",
			"USA_STATES", "BOOKS", "COLORS", "UNIVERSITY", "SUPERHEROS",
			"MANUFACTURERS_CARS", "CARD_GAMES", "GEMSTONES",
			"LANGUAGES_EUROPE", "TOYS", "FOOD", "BREWERY", "GREEK_ALPHABET",
			"MONTHS", "MONUMENTS", "PLANETS", "CURRENCIES", "INVENTORS",
			"ZODIAC" };

	private static ArrayList<EditorQuestion> allQuestions;
	/**
	 * Maps each answer group to its distinct correct answers; it is filled once along with
	 * allQuestions and never cleared.
	 */
	private static HashMap<String, ArrayList<String>> possibleAnswers = new HashMap<String, ArrayList<String>>();
	private static Random random = new Random();

	public static Question getNextQuestion() {
		if (allQuestions == null) {
			allQuestions = new ArrayList<EditorQuestion>();
			FileHandle qFile = Gdx.files.internal("questions.txt");
			String[] lines = qFile.readString().split("\n");
			for (String line : lines) {
				String[] fields = line.split(";;");
				// Lines with fewer or more than three fields, such as blank lines, are skipped;
				// trim also strips a trailing carriage return from the last field.
				if (fields.length == 3) {
					String q = fields[0].trim();
					String a = fields[1].trim();
					String g = fields[2].trim();
					allQuestions.add(new EditorQuestion(-1, q, a, "", "", "", "GENERAL", g));
				}				
			}
			
			for (EditorQuestion eq : allQuestions) {
				// "No group" answers stay out of the map, so those questions later get a null pool
				// and are never returned.
				if (!eq.getAGroup().equals("No group")) {
					ArrayList<String> answers = possibleAnswers.get(eq.getAGroup());
					if (answers != null) {
						// The contains check keeps each pool free of duplicates, which the
						// four-entry test below relies on.
						if (!answers.contains(eq.getA())) {
							answers.add(eq.getA());
						}
					} else {
						ArrayList<String> newAnswers = new ArrayList<String>();
						newAnswers.add(eq.getA());
						possibleAnswers.put(eq.getAGroup(), newAnswers);
					}
				}
			}
		}

		boolean questionFound = false;
	
		if (allQuestions.size() > 0) {
			EditorQuestion eq;
			
			do {
				if (questionFound) {
					break;
				}
				
				// Questions whose pool is too small are skipped by drawing again on the next pass
				// of the loop.
				eq = allQuestions.get(random.nextInt(allQuestions.size()));
				int answerIndex = 0;
				String answerB = "";
				String answerC = "";
				String answerD = "";
				
				// questions without an answer group have no wrong answers to offer
				ArrayList<String> groupAnswers = possibleAnswers.get(eq.getAGroup());
				// The pool is cloned so that the removals below don't shrink the shared group
				// list.
				ArrayList<String> pool = groupAnswers == null ? null
						: (ArrayList<String>) groupAnswers.clone();
				
				// Four distinct answers guarantee at least three that differ from the correct one,
				// so the loop ends. For example, with pool {A,B,C,D} and A correct, drawing A just
				// discards it, and B, C and D fill the three slots in draw order.
				if (pool != null && pool.size() >= 4) {
					while (answerIndex < 3) {
						String answer = pool.remove(random
								.nextInt(pool.size()));
						if (!answer.equals(eq.getA())) {
							if (answerIndex == 0) {
								answerB = answer;
								answerIndex++;
							} else if (answerIndex == 1) {
								answerC = answer;
								answerIndex++;
							} else if (answerIndex == 2) {
								answerD = answer;
								answerIndex++;
							}
						}
					}
					
					// The correct answer is passed first, together with the shared Random.
					return new Question(eq.getQuestion(), eq.getA(), answerB,
							answerC, answerD, 0.5f, random);
				}

			} while (true);
		}

		return null;
	}
	
	/**
	 * Walks every loaded question in list order, draws wrong answers the same way without keeping
	 * them, counts the questions whose pool has at least four entries, prints that count and
	 * returns null. It still consumes values from the shared Random.
	 */
	public static Question getNextQuestionInARow() {
		if (allQuestions == null) {
			allQuestions = new ArrayList<EditorQuestion>();
			FileHandle qFile = Gdx.files.internal("questions.txt");
			String[] lines = qFile.readString().split("\n");
			for (String line : lines) {
				String[] fields = line.split(";;");
				if (fields.length == 3) {
					String q = fields[0].trim();
					String a = fields[1].trim();
					String g = fields[2].trim();
					allQuestions.add(new EditorQuestion(-1, q, a, "", "", "", "GENERAL", g));
				}
			}
			
			for (EditorQuestion eq : allQuestions) {
				if (!eq.getAGroup().equals("No group")) {
					ArrayList<String> answers = possibleAnswers.get(eq.getAGroup());
					if (answers != null) {
						if (!answers.contains(eq.getA())) {
							answers.add(eq.getA());
						}
					} else {
						ArrayList<String> newAnswers = new ArrayList<String>();
						newAnswers.add(eq.getA());
						possibleAnswers.put(eq.getAGroup(), newAnswers);
					}
				}
			}
		}

		int c = 0;
		
		if (allQuestions.size() > 0) {
			int cFound = 0;
			for (EditorQuestion eq : allQuestions) {
					cFound++;
					int answerIndex = 0;
					ArrayList<String> groupAnswers = possibleAnswers.get(eq.getAGroup());
					ArrayList<String> pool = groupAnswers == null ? null
							: (ArrayList<String>) groupAnswers.clone();
					if (pool != null && pool.size() >= 4) {
						while (answerIndex < 3) {
							String answer = pool.remove(random
									.nextInt(pool.size()));
							if (!answer.equals(eq.getA())) {
								if (answerIndex == 0) {
									answerIndex++;
								} else if (answerIndex == 1) {
									answerIndex++;
								} else if (answerIndex == 2) {
									answerIndex++;
								}
							}
						}
						c++;
				}
			}
		}
		System.out.println("" + c);
		return null;
	}

	/**
	 * Later draws in getNextQuestion repeat the same sequence for the same seed.
	 */
	public static void setRandomSeed(long lastKnownTournamentRandomSeed) {
		random = new Random(lastKnownTournamentRandomSeed);
	}
}
