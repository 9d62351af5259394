// Stand-in for Google Play Games (not on this host): loaded scores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends AbstractDataBuffer<LeaderboardScore> {

	LeaderboardScoreBuffer(List<LeaderboardScore> _entries) { super(_entries); }
}
