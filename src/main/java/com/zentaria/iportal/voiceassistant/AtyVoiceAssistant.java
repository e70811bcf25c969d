package com.zentaria.iportal.voiceassistant;

import com.zentaria.iportal.aty.AtySpeekNew;

/**
 * The native voice assistant ("小小") that the home and work tabs open from their voice icon when
 * the pocket answer's voice link type is "N": the assistant screen of AtySpeekNew (hold to speak,
 * AppVoiceAssistantManage-GetVoiceShow / GetVoiceList, open the matched menu).
 */
public class AtyVoiceAssistant extends AtySpeekNew {
}
