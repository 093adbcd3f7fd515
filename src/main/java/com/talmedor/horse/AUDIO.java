/*
 * Playback commands that HorseImage.audioPlayBack acts on: pause, stop, play.
 */
package com.talmedor.horse;

enum AUDIO {
PAUSE
,STOP
,PLAY
;
}
