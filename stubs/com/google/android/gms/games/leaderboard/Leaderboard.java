// Stand-in for Google Play Games (not on this host): a leaderboard's variants.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public class Leaderboard {

	private final ArrayList<LeaderboardVariant> m_Variants;

	Leaderboard(ArrayList<LeaderboardVariant> _variants) { m_Variants = _variants; }

	public ArrayList<LeaderboardVariant> getVariants() { return m_Variants; }
}
