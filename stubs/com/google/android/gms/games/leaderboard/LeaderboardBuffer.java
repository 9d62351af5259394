// Stand-in for Google Play Games (not on this host): loaded leaderboards.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class LeaderboardBuffer extends AbstractDataBuffer<Leaderboard> {

	LeaderboardBuffer(List<Leaderboard> _entries) { super(_entries); }
}
