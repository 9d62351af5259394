// Stand-in for Google Play services (not on this host): a list of loaded entries.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataBuffer<T> {

	private final List<T> m_Entries;

	protected AbstractDataBuffer(List<T> _entries) { m_Entries = new ArrayList<T>(_entries); }

	public int getCount() { return m_Entries.size(); }

	public T get(int _idx) { return m_Entries.get(_idx); }

	public void close() { }
}
