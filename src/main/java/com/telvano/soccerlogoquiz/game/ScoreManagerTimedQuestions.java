/*
 * Keeps the score for a round of timed questions. Each correct answer adds points scaled by how
 * fast it came, quick shots and missed quick shots are counted, and the run of consecutive correct
 * answers is tracked. Score changes go through score(int), which also pushes score, combo and
 * quick-shot count to an optional listener.
 */
package com.telvano.soccerlogoquiz.game;

public class ScoreManagerTimedQuestions extends BaseScoreManager {


    public final static int POINTS_CORRECT  = 1000;
    public final static int POINTS_WRONG    = -1 * POINTS_CORRECT;
    public final static int POINTS_COMBO    = 100;

    public final static float QUICKSHOT_TIME = 0.90f;
    public final static int POINTS_QUICKSHOT = (POINTS_CORRECT / 4);

    public final static int MAXCOMBO = 9;
    public final static int POINTS_FLAWLESS = 1000;

    /**
     * Starts at -1, so the first correct answer makes it 0 and ten correct answers in a row bring
     * it to 9.
     */
    private int m_Combo = -1;
    private int m_BestCombo = 0;
    private int m_QuickShot = 0;

    private int m_FailShot = 0;

    public void addScore(boolean _correct, float _scoreNormalized) {
        super.addScore( _correct );

        if ( _correct ) {
            // A correct answer at normalized 0.95 adds 950 points; a wrong one adds nothing in
            // this method.
            score(score() + (int) (POINTS_CORRECT * _scoreNormalized));
        }

        if ( QUICKSHOT_TIME <= _scoreNormalized ) {
            if ( _correct ) {
                m_QuickShot++;
            } else {
                // if you did quick shot, but answered incorrectly.
                m_FailShot++;
            }
        }

        // Runs after score() above, so a listener notified there still sees the combo and
        // quick-shot count from before this answer.
        setCombo( _correct );
    }

    private void setCombo(boolean _correct){

        if ( _correct ) {
            m_Combo++;
        } else {
            m_Combo = -1;
        }
        if ( m_Combo > m_BestCombo ) {
            m_BestCombo = m_Combo;
        }
    }

    public int bestCombo() { return m_BestCombo; }
    public int combo() { return (m_Combo < 0) ? 0 : m_Combo; }
    public int quickShot() { return m_QuickShot; }
    public int failShot() { return m_FailShot; }

    public int bestComboScore() {
        // A best run of 9 pays the flat 1000 instead of 900, while a run of 5 pays 500.
        return (MAXCOMBO == m_BestCombo) ? POINTS_FLAWLESS : (POINTS_COMBO * m_BestCombo);
    }
    public int quickShotScore() {
        return (POINTS_QUICKSHOT * m_QuickShot);
    }

    /** score listener*/
    public interface ScoreListener {
        void call(int _score, int _combo, int _quickshot);
    }
    private ScoreListener m_ScoreListener = null;


    @Override
    public void score(int _score) {
        super.score(_score);
        if ( null != m_ScoreListener ) {
            m_ScoreListener.call(score(), combo(), quickShot());
        }
    }

    public void setScoreListener(ScoreListener _listener) {
        m_ScoreListener = _listener;
        m_ScoreListener.call(score(), combo(), quickShot());
    }

    @Override
    public void removeScoreListener() {
        m_ScoreListener = null;
    }
}
