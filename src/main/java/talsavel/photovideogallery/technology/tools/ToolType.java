/*
 * Enumerates the six kinds of editing tool as fixed constants.
 */
package talsavel.photovideogallery.technology.tools;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER;
}
