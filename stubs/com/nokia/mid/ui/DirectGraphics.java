package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI library's extended graphics type: the type that DirectUtils returns.
 * The game calls none of its members.
 */
public interface DirectGraphics {
}
