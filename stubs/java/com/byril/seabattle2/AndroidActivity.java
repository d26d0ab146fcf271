package com.byril.seabattle2;

import android.app.Activity;

/** Stand-in for the game's base activity (a host program, not rebuilt here): a plain Activity. */
public class AndroidActivity extends Activity {
}
