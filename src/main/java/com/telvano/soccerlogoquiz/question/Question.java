/*
 * Holds the choices of one question. The first non-null object added becomes the solution,
 * remembered by id, so getSolution still finds it after mix shuffles the order.
 */
package com.telvano.soccerlogoquiz.question;

import com.telvano.soccerlogoquiz.object.BaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Question implements Serializable {

    private ArrayList<BaseObject> m_Choices = new ArrayList<>();
    private int m_SolutionId = -1;

    public Question() { ; }

    public void addChoice(BaseObject _obj) {
        // Null objects are skipped, so they never become the solution.
        if ( null != _obj ) {
            if ( m_Choices.isEmpty() ) {
                m_SolutionId = _obj.id();
            }
            m_Choices.add( _obj );
        }
    }

    public BaseObject getChoice(int _idx) {
        // Indices at or past the end give null instead of throwing.
        return (_idx < m_Choices.size()) ? m_Choices.get(_idx) : null;
    }

    public int getSize() { return m_Choices.size(); }

    public BaseObject getSolution() {
        if( ! m_Choices.isEmpty() ) {
            for ( BaseObject obj : m_Choices ) {
                if ( obj.id() == m_SolutionId) {
                    return obj;
                }
            }
        }
        return null;
    }

    public void mix() {
        Collections.shuffle( m_Choices );
    }
}
