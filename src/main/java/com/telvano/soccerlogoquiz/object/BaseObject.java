/*
 * Serializable base for quiz objects, holding only an integer id that can be set at construction
 * or later.
 */
package com.telvano.soccerlogoquiz.object;

import java.io.Serializable;

public class BaseObject implements Serializable {

    private int m_DynId = 0;

    BaseObject(int _id) {
        id(_id);
    }

    public int id() { return m_DynId; }
    public void id(int _id) { m_DynId = _id; }
}
