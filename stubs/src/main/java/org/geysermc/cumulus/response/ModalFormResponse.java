package org.geysermc.cumulus.response;

/**
 * Stand-in for Cumulus' ModalFormResponse: which of the two buttons was clicked, if any.
 */
public class ModalFormResponse {
    private final boolean correct;
    private final int clickedButtonId;

    public ModalFormResponse(boolean correct, int clickedButtonId) {
        this.correct = correct;
        this.clickedButtonId = clickedButtonId;
    }

    /**
     * False for a closed form or an answer that names no button.
     */
    public boolean isCorrect() {
        return correct;
    }

    public int getClickedButtonId() {
        return clickedButtonId;
    }
}
