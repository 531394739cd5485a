package com.selvovo.lmd.customCamera;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Test pictures for the camera stand-in: black lines of text on white paper, centred in the frame (java.awt). */
final class Pictures {
    private static final String CJK = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc";

    /** A width x height PNG with the lines centred, one under another, at the given font size (px). */
    static File text(File file, int width, int height, int size, String... lines) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File(CJK)).deriveFont((float) size));
        int step = size * 3 / 2, y = (height - step * lines.length) / 2 + size;
        for (String line : lines) {
            g.drawString(line, (width - g.getFontMetrics().stringWidth(line)) / 2, y);
            y += step;
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
        return file;
    }
}
