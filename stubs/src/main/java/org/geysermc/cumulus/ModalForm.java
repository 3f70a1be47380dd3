package org.geysermc.cumulus;

import java.util.function.Consumer;

import org.geysermc.cumulus.response.ModalFormResponse;

/**
 * Stand-in for Cumulus' ModalForm (Bedrock forms; not on Maven Central): a title, a text and two
 * buttons, and the handler of the text the client answers with.
 */
public class ModalForm {
    private final String title;
    private final String content;
    private final String button1;
    private final String button2;
    private Consumer<String> responseHandler;

    private ModalForm(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.button1 = builder.button1;
        this.button2 = builder.button2;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButton1() {
        return button1;
    }

    public String getButton2() {
        return button2;
    }

    public Consumer<String> getResponseHandler() {
        return responseHandler;
    }

    public void setResponseHandler(Consumer<String> responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * "true" is button1 (id 0) and "false" button2 (id 1); null, empty or anything else is a
     * closed form.
     */
    public ModalFormResponse parseResponse(String data) {
        String answer = data == null ? "" : data.trim();
        if (answer.equals("true") || answer.equals("false")) {
            return new ModalFormResponse(true, answer.equals("true") ? 0 : 1);
        }
        return new ModalFormResponse(false, -1);
    }

    /**
     * Builds a ModalForm from its title, text and two button labels.
     */
    public static class Builder {
        private String title;
        private String content;
        private String button1;
        private String button2;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder button1(String button1) {
            this.button1 = button1;
            return this;
        }

        public Builder button2(String button2) {
            this.button2 = button2;
            return this;
        }

        public ModalForm build() {
            return new ModalForm(this);
        }
    }
}
