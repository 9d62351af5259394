// Stand-in for Google Play Games (not on this host): loaded achievements.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class AchievementBuffer extends AbstractDataBuffer<Achievement> {

	AchievementBuffer(List<Achievement> _entries) { super(_entries); }
}
