/*
 * Looks up quiz objects by id in its own copy of a list: ids come back in list order, and
 * getObject scans linearly, returning the first match or null.
 */
package com.telvano.soccerlogoquiz.object;

import java.util.ArrayList;

public class QuizAssetManager {

    private ArrayList<BaseObject> m_Objects = null;

    public QuizAssetManager(ArrayList<BaseObject> _arr) {
        // This is a copy, so the caller's later list edits don't show here.
        m_Objects = new ArrayList<>( _arr );
    }

    public ArrayList<Integer> getObjectList(int _modifier) {
        ArrayList<Integer> arr = new ArrayList<>();
        for ( int obj = 0; obj < m_Objects.size(); obj++ ) {
            arr.add( m_Objects.get(obj).id() );
        }
        return arr;
    }

    public BaseObject getObject(Integer _id) {
        for ( BaseObject obj : m_Objects ){
            if ( _id == obj.id() ) {
                return obj;
            }
        }
        return null;
    }

}
