package com.zentaria.iportal.voiceassistant;

/* SKEL-P2 */
public abstract class AtyVoiceAssistant extends com.zentaria.iportal.aty.AtyBase {
}
