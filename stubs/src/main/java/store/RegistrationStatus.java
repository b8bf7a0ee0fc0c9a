// Stand-in for Firebase Installations' registration states of a stored installation entry.
package store;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
}
