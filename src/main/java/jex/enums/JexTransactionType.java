package jex.enums;

/**
 * Transaction type of an IDO input; no type is defined by this layer.
 */
public enum JexTransactionType {
}
