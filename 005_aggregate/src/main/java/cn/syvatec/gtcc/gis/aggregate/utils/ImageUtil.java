/*
 * Combines and masks images held as byte arrays. Each public method decodes its input through
 * read, draws into a new ARGB image and encodes it through write in the requested format. write
 * flattens onto white for any format other than PNG and GIF, so only those two keep the alpha the
 * ARGB result carries.
 */
package cn.syvatec.gtcc.gis.aggregate.utils;

import javax.imageio.ImageIO;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片叠加与按区域裁切
 */
public class ImageUtil {

    /**
     * 以第一张图为底，把其余各张按透明度 alpha 画在 (x, y) 处
     */
    public static byte[] overlayImage(List<byte[]> images, int x, int y, float alpha, String format) throws IOException {
        // The first image fixes the output size, and overlays that reach past it at (x, y) are
        // clipped; an empty list throws IndexOutOfBoundsException here.
        BufferedImage base = read(images.get(0));
        BufferedImage result = new BufferedImage(base.getWidth(), base.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(base, 0, 0, null);
        // Set after the base is drawn, so only the overlays are faded; getInstance throws
        // IllegalArgumentException unless alpha lies in 0..1.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        for (int i = 1; i < images.size(); i++) {
            g.drawImage(read(images.get(i)), x, y, null);
        }
        g.dispose();
        return write(result, format);
    }

    /**
     * 只保留 src 中 region 图上有内容（不透明）的部分，其余透明；保留部分的透明度乘以 alpha
     */
    public static byte[] splitImage(byte[] src, byte[] region, float alpha, String format) throws IOException {
        BufferedImage source = read(src);
        BufferedImage mask = read(region);
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < source.getHeight(); py++) {
            for (int px = 0; px < source.getWidth(); px++) {
                // A pixel is kept only if it lies inside the mask and the mask's alpha byte there
                // is above zero; parts of a larger mask beyond the source are never visited.
                boolean inRegion = px < mask.getWidth() && py < mask.getHeight() && (mask.getRGB(px, py) >>> 24) > 0;
                if (inRegion) {
                    int argb = source.getRGB(px, py);
                    // Example: source alpha 200 with alpha 0.5 gives a = 100, and the RGB bits are
                    // copied unchanged; pixels outside the region keep the default 0, fully
                    // transparent.
                    int a = Math.round((argb >>> 24) * alpha);
                    result.setRGB(px, py, (a << 24) | (argb & 0xFFFFFF));
                }
            }
        }
        return write(result, format);
    }

    private static BufferedImage read(byte[] data) throws IOException {
        // ImageIO.read returns null for bytes no installed reader recognises, and that is turned
        // into an IOException here.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("无法读取图片");
        }
        return image;
    }

    private static byte[] write(BufferedImage image, String format) throws IOException {
        BufferedImage out = image;
        if (!"PNG".equalsIgnoreCase(format) && !"GIF".equalsIgnoreCase(format)) {
            // 不支持透明的格式先画到白底上
            out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ImageIO.write returns false without throwing when no writer exists for the format, and
        // then the returned array is empty.
        ImageIO.write(out, format, bytes);
        return bytes.toByteArray();
    }
}
