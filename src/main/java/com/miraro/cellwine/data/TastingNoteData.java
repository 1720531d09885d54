package com.miraro.cellwine.data;

/**
 * The tasting note a post card holds; the card only keeps and hands back a reference to it.
 */
public class TastingNoteData {
}
