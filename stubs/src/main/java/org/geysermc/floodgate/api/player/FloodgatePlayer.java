package org.geysermc.floodgate.api.player;

import org.geysermc.cumulus.ModalForm;

/**
 * Stand-in for a player connected through Floodgate: it holds the form last sent to it, which the
 * host part answers as the Bedrock client would.
 */
public class FloodgatePlayer {
    private ModalForm form;

    public ModalForm getForm() {
        return form;
    }

    public void setForm(ModalForm form) {
        this.form = form;
    }

    /**
     * Host part: the client sends its answer to the open form ("true", "false", or null when closed).
     */
    public void answerForm(String response) {
        ModalForm answered = form;
        form = null;
        answered.getResponseHandler().accept(response);
    }
}
