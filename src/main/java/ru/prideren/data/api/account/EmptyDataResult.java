package ru.prideren.data.api.account;

/**
 * The data of a call that answers with its success flag only.
 */
public class EmptyDataResult {
}
