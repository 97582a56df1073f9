/*
 * Gives each part of speech or grammatical mark a distinct power-of-two code, so codes can be
 * OR-ed into one int without overlap, e.g. NOUN|VERB = 1|2 = 3.
 */
package ru.prideren.data.entities.db;

public enum PartOfSpeech {
    NOUN(1),
    VERB(2),
    ADJECTIVE(4),
    ADVERB(8),
    PRONOUN(16),
    PREPOSITION(32),
    CONJUNCTION(64),
    INTERJECTION(128),
    ARTICLE(256),
    NUMERAL(512),
    PARTICLE(1024),
    PARTICIPLE(2048),
    MALE(4096),
    FEMALE(8192),
    NEUTRAL(16384),
    PLURAL(32768),
    DETERMINER(65536),
    GRAMMAR(131072);

    private final int code;

    PartOfSpeech(int code){
        this.code = code;
    }
    public int getCode(){
        return this.code;
    }
}
