/*
 * Picks wrong choices that resemble the solution by comparing identity hashes level by level,
 * deepest level first.
 */
package com.telvano.soccerlogoquiz.question;

import com.telvano.soccerlogoquiz.Defines;
import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class QuestionManager extends BaseQuestionManager {

    public QuestionManager() {
        super();
    }
    @Override
    protected ArrayList<Integer> getWrongAnswerList(BaseObject _solutionObj, int _solutionIdx) {

        ArrayList<Integer> list = new ArrayList<> ( super.getWrongAnswerList( _solutionObj, _solutionIdx ));
        // Shuffling makes the pick among equally close candidates random.
        Collections.shuffle(list);

        //  Pick up to 3 wrong answers, preferring those that share the deepest
        //  identity level with the true answer, then moving to lesser depths.
        //  At depth 0 every remaining answer matches.

        QuizAsset solutionObj = (QuizAsset) _solutionObj;
        ArrayList<Integer> answers = new ArrayList<>();

        // Every object must be a QuizAsset for the casts here. For a solution of depth 2,
        // candidates sharing its level-2 hash are taken first, then those sharing level 1. At
        // depth 0, identityByDepth gives -1 for both, so any candidate fills the remaining slots.
        int depth = solutionObj.depth();
        while( Defines.WRONG_ANSWER_SIZE > answers.size() && depth >= 0 ) {
            for (Iterator<Integer> it = list.iterator(); it.hasNext(); ) {
                Integer objIdx = it.next();
                QuizAsset possibleAnswer = (QuizAsset) m_ObjectManager.getObject(objIdx);
                if ( checkMatch( solutionObj, possibleAnswer, depth, answers ) ) {

                    // Removing a chosen candidate stops it from being picked again at a shallower
                    // depth.
                    it.remove();
                    if ( Defines.WRONG_ANSWER_SIZE <= answers.size() ) { break; }
                }
            }
            depth--;
        }
        return answers;
    }

    /**
     * When the hashes at _depth are equal, this adds the candidate's id to _list as a side effect.
     */
    boolean checkMatch(QuizAsset _solution, QuizAsset _possibleAnswer, int _depth, ArrayList<Integer> _list ) {

        boolean matches = false;
        if ( _solution.identityByDepth( _depth ) == _possibleAnswer.identityByDepth( _depth )) {
            _list.add( _possibleAnswer.id() );
            matches = true;
        }
        return matches;
    }
}
