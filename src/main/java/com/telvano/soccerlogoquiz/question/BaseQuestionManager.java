/*
 * Builds a fixed set of ten questions at construction from the shared object manager and hands
 * them out in order. The object ids are shuffled once. Question i uses shuffled id i as its
 * solution and draws wrong choices from the other ids through getWrongAnswerList, which subclasses
 * override. The manager must hold at least ten objects, or building a question fails on the
 * missing solution id.
 */
package com.telvano.soccerlogoquiz.question;

import com.telvano.soccerlogoquiz.Defines;
import com.telvano.soccerlogoquiz.MenuActivity;
import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAssetManager;

import java.util.ArrayList;
import java.util.Collections;

public class BaseQuestionManager {

    protected QuizAssetManager  m_ObjectManager = null;
    private ArrayList<Integer>  m_SolutionList  = new ArrayList<>();
    private int m_QuestionIndex = 0;
    private ArrayList<Question> m_Questions     = new ArrayList<>();

    private final int QUESTIONMAX = 10;

    public BaseQuestionManager() {
        m_ObjectManager = MenuActivity.m_GameObjectManager;
        initQuestions();
    }

    public Question getQuestion() {
        Question q = null;
        try {
            q = new Question();
            // After the tenth call, get throws, the catch prints a message, and the empty Question
            // made on the line above is returned; the index still advances.
            q = m_Questions.get(m_QuestionIndex);
        }catch (IndexOutOfBoundsException e){
            System.out.println("m_Questions out of bound!" + ".size = " + m_Questions.size() + "m_QuestionIndex = " + m_QuestionIndex);
        }
        m_QuestionIndex++;
        return q;
    }

    private void initQuestions() {
        generateSolutionList();
        m_Questions.clear();
        for ( int i = 0; i < QUESTIONMAX; i++ ) {
            m_Questions.add ( generateQuestion(i) );
        }
        m_QuestionIndex = 0;
    }

    private void generateSolutionList() {
        m_SolutionList = m_ObjectManager.getObjectList(0);
        Collections.shuffle(m_SolutionList);
    }

    private Question generateQuestion(int _solutionIdx ) {
        Question q = new Question();

        // the first choice added is always the correct solution
        // add it as a choice, and then add the others below; they will be shuffled.
        q.addChoice( m_ObjectManager.getObject( m_SolutionList.get(_solutionIdx)) );

        // get the other remaining Objects.
        ArrayList<Integer> list = getWrongAnswerList( q.getSolution(), _solutionIdx);
        Collections.shuffle(list);

        // pick 3 wrong answer & add to the question as choices.
        for( int i = 0; i < Defines.WRONG_ANSWER_SIZE; i++) {
            // If there are fewer candidates than WRONG_ANSWER_SIZE, the question simply ends up
            // with fewer choices.
            if ( list.size() > 0) {
                int id = list.remove(list.size() - 1);
                q.addChoice(m_ObjectManager.getObject(id));
            }
        }
        // Shuffling moves the solution away from the first slot; Question still finds it by id.
        q.mix();
        return q;
    }

    protected ArrayList<Integer> getWrongAnswerList(BaseObject _solutionObj, int _solutionIdx) {
        ArrayList<Integer> list = new ArrayList<>(m_SolutionList);
        try {
            // This removes by position, because an int argument selects the index overload, so it
            // drops this question's solution from the candidates.
            list.remove(_solutionIdx);
        }catch (IndexOutOfBoundsException e){
            System.out.println("m_SolutionList out of bound!" + " m_SolutionList.size = " + m_SolutionList.size() + "m_SolutionIndex = " + _solutionIdx);
            list = null;
        }
        return list;
    }
}
