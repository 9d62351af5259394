package com.telvano.soccerlogoquiz.object;

import com.telvano.soccerlogoquiz.database.DataIdentity;

public class QuizAsset extends BaseObject {

    private String m_Name = "";
    private String m_Path = "";

    private DataIdentity m_DataIdentity;

    public QuizAsset(int _id, DataIdentity _ident) {
        super(_id);

        // we must setup a new copy of DataIdentity, we don't want to modify
        // the original one.
        m_DataIdentity = new DataIdentity(_ident);
    }

    public QuizAsset(String _name, String _path, int _id, DataIdentity _ident ) {
        super(_id);

        name(_name);
        path(_path);

        // we must setup a new copy of DataIdentity, we don't want to modify
        // the original one.
        m_DataIdentity = new DataIdentity(_ident);
    }

    public String name() { return m_Name; }
    public void name(String _name) { m_Name = _name; }

    public String path() { return m_Path; }
    public void path(String _path) { m_Path = _path; }

    public DataIdentity dataIdentity() { return m_DataIdentity; }
    public int identity() { return m_DataIdentity.identity(); }
    /**
     * Depth is 1-based: with two hashes, depth 2 reads element 1. Depth 0 or beyond depth() gives
     * -1, so at depth 0 any two assets compare equal.
     */
    public int identityByDepth(int _depth) {
        return ((_depth > 0) && (depth() >= _depth)) ? m_DataIdentity.m_HashList.get(_depth - 1) : -1;
    }
    public int depth() { return m_DataIdentity.m_HashList.size(); }
}
