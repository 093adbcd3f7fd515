/*
 * Only two constants with no fields; code compares them by identity.
 */
package com.talmedor.horse;

/**
 * Picture qualities for HorseImage.decodeBitmap; LOW for neighbouring pages, HIGH for the page showing.
 */
enum QUALITY {
LOW
,HIGH
;
}
