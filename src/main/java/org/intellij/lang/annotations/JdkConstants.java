/*
 * Holds seventeen nested annotation types that declare no elements, so each is written bare, as in
 * @FontStyle, and with no @Target each may stand on declarations of many kinds. The holder class
 * is final, deprecated and has no other members.
 */
package org.intellij.lang.annotations;

/**
 * Nested annotations declare no elements or retention, so default class retention hides them from
 * reflection.
 */
@Deprecated
public final class JdkConstants {
  public @interface TabLayoutPolicy {}

  public @interface TabPlacement {}

  public @interface TitledBorderTitlePosition {}

  public @interface TitledBorderJustification {}

  public @interface FontStyle {}

  public @interface TreeSelectionMode {}

  public @interface ListSelectionMode {}

  public @interface BoxLayoutAxis {}

  public @interface PatternFlags {}

  public @interface CalendarMonth {}

  public @interface HorizontalScrollBarPolicy {}

  public @interface VerticalScrollBarPolicy {}

  public @interface AdjustableOrientation {}

  public @interface InputEventMask {}

  public @interface CursorType {}

  public @interface FlowLayoutAlignment {}

  public @interface HorizontalAlignment {}
}
