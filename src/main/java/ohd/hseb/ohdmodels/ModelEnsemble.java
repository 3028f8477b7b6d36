package ohd.hseb.ohdmodels;

/**
 * The ensemble a group of parameters belongs to; nothing in the program sets one yet.
 */
public class ModelEnsemble {
}
