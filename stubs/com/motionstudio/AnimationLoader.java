package com.motionstudio;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for an animation library that no registry serves. It reads the animation's frame
 * table (a row count, a column count, then that many big-endian shorts) for the image; a missing
 * file throws. The frames are not played.
 */
public class AnimationLoader {

    public short[][] frames;

    public AnimationLoader(String file, Image image, boolean flag) throws IOException {
        DataInputStream in = new DataInputStream(getClass().getResourceAsStream(file));
        frames = new short[in.readShort()][in.readShort()];
        for (int i = 0; i < frames.length; i++) {
            for (int j = 0; j < frames[i].length; j++) {
                frames[i][j] = in.readShort();
            }
        }
        in.close();
    }
}
