/*
 * Holds a pronunciation-scoring result as a tree of strings. The top level has overall scores,
 * identifiers, a list of sentences with their own scores and words, and a word list of its own.
 * Each word carries its time span and a list of phone entries with accuracy and stress. Every
 * number and flag is stored as a String, as in the sample, so callers must parse values before
 * comparing them.
 */
package com.welvivia.work.ui.bean;

import java.util.List;

public class TXVoice {

    /**
     * words : [{"phoneInfos":[{"pronAccuracy":"89.698075","detectedStress":"false","stress":"false","endTime":"970","beginTime":"870","referencePhone":"f","phone":"f"},{"pronAccuracy":"96.977066","detectedStress":"true","stress":"true","endTime":"1080","beginTime":"970","referencePhone":"ou5","phone":"oU"},{"pronAccuracy":"96.977066","detectedStress":"false","stress":"true","endTime":"1150","beginTime":"1080","referencePhone":"r","phone":"r"}],"word":"four","pronAccuracy":"94.20126","endTime":"1150","beginTime":"870","referenceWord":"four","pronFluency":"0","matchTag":"0"},{"phoneInfos":[{"pronAccuracy":"98.16613","detectedStress":"0","stress":"0","endTime":"1320","beginTime":"1260","referencePhone":"th","phone":"th"},{"pronAccuracy":"69.20983","detectedStress":"true","stress":"false","endTime":"1400","beginTime":"1320","referencePhone":"i2","phone":"I"},{"pronAccuracy":"69.20983","detectedStress":"false","stress":"false","endTime":"1470","beginTime":"1400","referencePhone":"r","phone":"r"},{"pronAccuracy":"69.20983","detectedStress":"false","stress":"false","endTime":"1540","beginTime":"1470","referencePhone":"d","phone":"d"}],"word":"third","pronAccuracy":"75.3078","endTime":"1540","beginTime":"1260","referenceWord":"third","pronFluency":"0","matchTag":"0"}]
     * suggestedScore : 84.75514
     * pronCompletion : 1
     * pronAccuracy : 84.75514
     * pronFluency : 0
     */

    private String suggestedScore;
    /**
     * audioUrl and sessionId do not appear in the sample record, so code that reads them must
     * allow null.
     */
    private String audioUrl;
    private String sessionId;
    private String pronCompletion;
    private String pronAccuracy;
    private String pronFluency;
    /**
     * Each sentence entry repeats the overall score fields at sentence level and adds a
     * sentenceId.
     */
    private List<SentenceInfoSetDTO> sentenceInfoSet;
    private List<WordsDTO> words;

    /**
     * In the sample, a word's span matches its phones: four runs from 870 to 1150, and its phones
     * cover 870–970, 970–1080 and 1080–1150 with no gaps.
     */
    public static class WordsDTO {
        /**
         * phoneInfos : [{"pronAccuracy":"89.698075","detectedStress":"false","stress":"false","endTime":"970","beginTime":"870","referencePhone":"f","phone":"f"},{"pronAccuracy":"96.977066","detectedStress":"true","stress":"true","endTime":"1080","beginTime":"970","referencePhone":"ou5","phone":"oU"},{"pronAccuracy":"96.977066","detectedStress":"false","stress":"true","endTime":"1150","beginTime":"1080","referencePhone":"r","phone":"r"}]
         * word : four
         * pronAccuracy : 94.20126
         * endTime : 1150
         * beginTime : 870
         * referenceWord : four
         * pronFluency : 0
         * matchTag : 0
         */

        private String word;
        private String pronAccuracy;
        private String endTime;
        private String beginTime;
        private String referenceWord;
        private String pronFluency;
        private String matchTag;
        private List<PhoneInfosDTO> phoneInfos;

        public static class PhoneInfosDTO {
            private String pronAccuracy;
            /**
             * The sample holds "true", "false" and "0" in this field, so it is not a strict
             * boolean string.
             */
            private String detectedStress;
            private String stress;
            private String endTime;
            private String beginTime;
            private String referencePhone;
            private String phone;
        }
    }
    public static class SentenceInfoSetDTO {

        private String pronCompletion;
        private String pronAccuracy;
        private String sentenceId;
        private String suggestedScore;
        private String pronFluency;
        private List<WordsDTO> words;

        /**
         * This is a separate class from the top-level WordsDTO even though it has the same fields,
         * so a word list cannot move between a sentence and the top level without copying each
         * entry.
         */
        public static class WordsDTO {
            private String word;
            private String pronAccuracy;
            private String endTime;
            private String beginTime;
            private String referenceWord;
            private String pronFluency;
            private String matchTag;
            private List<PhoneInfosDTO> phoneInfos;

            public static class PhoneInfosDTO {
                private String pronAccuracy;
                private String detectedStress;
                private String stress;
                private String endTime;
                private String beginTime;
                private String referencePhone;
                private String phone;
            }
        }
    }
}
