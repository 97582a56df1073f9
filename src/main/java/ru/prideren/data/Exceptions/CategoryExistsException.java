package ru.prideren.data.Exceptions;

/**
 * Unchecked and carries no message or data, so callers need not declare it.
 */
public class CategoryExistsException extends RuntimeException {
}
