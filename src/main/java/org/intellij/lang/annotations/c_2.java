package org.intellij.lang.annotations;

/**
 * Nested annotations declare no elements or retention, so default class retention hides them from
 * reflection.
 */
@Deprecated
public final class c_2 {
  public @interface l_2 {}

  public @interface m_2 {}

  public @interface o_2 {}

  public @interface n_2 {}

  public @interface f_2 {}

  public @interface p {}

  public @interface j_2 {}

  public @interface b {}

  public @interface k_2 {}

  public @interface c_3 {}

  public @interface h_2 {}

  public @interface q_2 {}

  public @interface a_2 {}

  public @interface i {}

  public @interface d_2 {}

  public @interface e_2 {}

  public @interface g_2 {}
}
