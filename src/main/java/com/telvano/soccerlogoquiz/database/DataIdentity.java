/*
 * Keeps a stack of integer identities for nested XML elements. add() pushes the current top plus a
 * counter that grows by one on every call, up() pops the top, and identity() reads the top, which
 * is 0 when the stack is empty.
 */
package com.telvano.soccerlogoquiz.database;

import java.util.ArrayList;

public class DataIdentity
{	
	public ArrayList<Integer> m_HashList = null;
	private int m_DynId = 0;
	
	public DataIdentity() {
		m_HashList = new ArrayList<Integer>();
	}
	
	public DataIdentity(DataIdentity _obj) {
		m_HashList = new ArrayList<Integer>(_obj.m_HashList);
		m_DynId = _obj.m_DynId;
	}
	
	public int identity() {
		return m_HashList.isEmpty() ? 0 : m_HashList.get(m_HashList.size() - 1).intValue();
	}
	
	public void add(String _value) {
		m_DynId++;
		// Example: from an empty stack with the counter at 0, the first add pushes 0 + 1 = 1 and
		// the next pushes 1 + 2 = 3.
		m_HashList.add(identity() + m_DynId);
	}
	
	public void up() {
		if (m_HashList.isEmpty()) { return; }
		m_HashList.remove(m_HashList.size() - 1);
	}
}
