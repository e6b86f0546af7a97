package edu.uci.cs142a.crux.midend.ir.types;

/**
 * An IR type. The plain types have one instance for each Program, so that they compare by
 * reference.
 */
public abstract class Type {
}
