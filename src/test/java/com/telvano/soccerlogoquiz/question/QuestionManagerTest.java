/*
 * Parses the quiz data and checks that clubs come out in order, each with a path, name and id,
 * nested by country and city. It then checks that QuestionManager gives ten questions with
 * distinct solutions and four distinct choices each, and takes the wrong choices from the groups
 * closest to the solution. shared measures closeness as the number of top grouping levels two
 * clubs have in common. The menu is built first because that loads the object manager the
 * questions read.
 */
package com.telvano.soccerlogoquiz.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvano.soccerlogoquiz.MenuActivity;
import com.telvano.soccerlogoquiz.R;
import com.telvano.soccerlogoquiz.database.XmlParser;
import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAsset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuestionManagerTest {

	private MenuActivity m_Menu;

	@Before
	public void parseQuizData() {
		m_Menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** How many grouping levels (country, then city) two clubs share. */
	private static int shared(QuizAsset _a, QuizAsset _b) {
		int depth = 0;
		// Compares levels from the top down and stops at the first one that differs. Same country
		// with a different city gives 1.
		while (depth < _a.depth() && _a.identityByDepth(depth + 1) == _b.identityByDepth(depth + 1))
			depth++;
		return depth;
	}

	@Test
	public void quizDataParsesIntoClubsGroupedByCountryAndCity() throws Exception {
		ArrayList<BaseObject> clubs = XmlParser.parseGames(m_Menu, R.xml.database);
		assertEquals(13, clubs.size());

		QuizAsset arsenal = (QuizAsset) clubs.get(0), chelsea = (QuizAsset) clubs.get(1);
		QuizAsset manCity = (QuizAsset) clubs.get(3), realMadrid = (QuizAsset) clubs.get(7);
		assertEquals("logo_arsenal", arsenal.path());
		assertEquals("club_arsenal", arsenal.name());
		assertEquals(12, clubs.get(12).id());
		// Clubs 0 and 1 share both levels, clubs 0 and 3 share only the first, and clubs 0 and 7
		// share none.
		assertEquals(2, shared(arsenal, chelsea));
		assertEquals(1, shared(arsenal, manCity));
		assertEquals(0, shared(arsenal, realMadrid));
	}

	@Test
	public void questionsTakeTheirWrongAnswersFromTheClosestGroups() {
		QuestionManager questions = new QuestionManager();
		HashSet<Integer> solutions = new HashSet<>();

		for (int i = 0; i < 10; i++) {
			Question q = questions.getQuestion();
			QuizAsset solution = (QuizAsset) q.getSolution();
			assertTrue(solutions.add(solution.id()));
			assertEquals(4, q.getSize());

			HashSet<Integer> choices = new HashSet<>();
			// farthestChosen starts at the deepest sharing, 2, and closestLeftOut at 0. Every
			// wrong choice must be at least as close to the solution as every club left out. A
			// choice from another country while a club from the same country is left out fails the
			// check.
			int closestLeftOut = 0, farthestChosen = 2;
			for (int c = 0; c < 4; c++)
				choices.add(q.getChoice(c).id());
			assertEquals(4, choices.size());
			for (int id : MenuActivity.m_GameObjectManager.getObjectList(0)) {
				QuizAsset club = (QuizAsset) MenuActivity.m_GameObjectManager.getObject(id);
				if (id == solution.id())
					continue;
				if (choices.contains(id))
					farthestChosen = Math.min(farthestChosen, shared(solution, club));
				else
					closestLeftOut = Math.max(closestLeftOut, shared(solution, club));
			}
			assertTrue(solution.path(), farthestChosen >= closestLeftOut);
		}
	}
}
