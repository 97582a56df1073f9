/*
 * Two trigger constants, WITH_WORD and DELAYED, with no behaviour of their own.
 */
package ru.prideren.englishwords.word;

public enum WordShowcaseTrigger {

    WITH_WORD,
    DELAYED

}
