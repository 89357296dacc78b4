/*
 * Reports a requested resolution too far from the best grid resolution, as a grid mismatch whose
 * message carries both values and configuration hints.
 */
package cn.syvatec.gtcc.gis.core.tile;

public class ResolutionMismatchException extends GridMismatchException {

    public ResolutionMismatchException(final double wRes, final double bestResolution) {
        // Nothing is checked here; the 10% figure is only message text.
        super("Requested horizontal resolution: " + wRes + " , best match: " + bestResolution
                + " exceeds 10% threshold. Perhaps the client is configured "
                + " with an incorrect set of scales (resolutions), "
                + " or the DPI setting is off compared to the one in GWC ?");
    }
}
