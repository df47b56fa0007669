// Stand-in for Google Play Games' Games, which no registry here serves. The intents name the
// screens that Play Games would open, with the leaderboard id that was asked for.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(Games.class.getName() + ".LEADERBOARD")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(Games.class.getName() + ".ACHIEVEMENTS");
        }
    }
}
