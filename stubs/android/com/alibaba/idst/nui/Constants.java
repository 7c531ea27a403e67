// Stand-in for the constants of Alibaba's NUI speech SDK (com.alibaba.idst.nui), which no registry
// serves: the event, audio state, log level and VAD mode values SpeechRecognizerUtil uses.
package com.alibaba.idst.nui;

public class Constants {

    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_END, EVENT_ASR_RESULT, EVENT_ASR_ERROR, EVENT_TRANSCRIBER_COMPLETE
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    /** Voiceprint events: this recogniser raises none. */
    public enum NuiVprEvent {
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    /** TYPE_P2T: push-to-talk, the audio runs from startDialog to stopDialog. */
    public enum VadMode {
        TYPE_P2T
    }
}
