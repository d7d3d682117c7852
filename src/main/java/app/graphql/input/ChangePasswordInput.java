/*
 * Holds the fields of a password-change request and writes them into a GraphQL request through
 * marshaller(). Callers fill a Builder, and its build() rejects a null passwordConfirmation,
 * passwordNew or clientMutationId before calling the package-private constructor. The current
 * password stays an Input wrapper, so the request can leave that key out entirely. The instance
 * never changes after construction, so equals() and the cached hashCode() can work from all four
 * fields without locking.
 */
package app.graphql.input;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class ChangePasswordInput implements InputType {
  private final Input<String> password;

  private final String passwordConfirmation;

  private final String passwordNew;

  private final String clientMutationId;

  /**
   * Set once by hashCode() and read only after hashCodeCached has become true.
   */
  private transient volatile int cachedHash;

  /**
   * Written after cachedHash; since both are volatile, a thread that reads true also sees the
   * finished hash. Two racing threads may both compute it, which does no harm because they get the
   * same value.
   */
  private transient volatile boolean hashCodeCached;

  ChangePasswordInput(Input<String> password, String passwordConfirmation,
                      String passwordNew, String clientMutationId) {
    this.password = password;
    this.passwordConfirmation = passwordConfirmation;
    this.passwordNew = passwordNew;
    this.clientMutationId = clientMutationId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // optional field, written only when it was set
        if (ChangePasswordInput.this.password.defined) {
          // Input.fromNullable marks the wrapper defined even for null, so a builder given
          // password(null) reaches this line and writes an explicit null rather than leaving the
          // key out.
          writer.writeString("password", ChangePasswordInput.this.password.value);
        }
        writer.writeString("passwordConfirmation", ChangePasswordInput.this.passwordConfirmation);
        writer.writeString("passwordNew", ChangePasswordInput.this.passwordNew);
        writer.writeString("clientMutationId", ChangePasswordInput.this.clientMutationId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangePasswordInput) {
      ChangePasswordInput that = (ChangePasswordInput) o;
      // The required fields are dereferenced with no null guard, relying on build() having
      // rejected null for each of them.
      return this.password.equals(that.password)
       && this.passwordConfirmation.equals(that.passwordConfirmation)
       && this.passwordNew.equals(that.passwordNew)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      // Each step multiplies by the prime 1000003, letting int overflow wrap, and then XORs in the
      // next field, so the order of the fields changes the result.
      h *= 1000003;
      h ^= password.hashCode();
      h *= 1000003;
      h ^= passwordConfirmation.hashCode();
      h *= 1000003;
      h ^= passwordNew.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    /**
     * This defaults to Input.absent(). build() does not check password, so this default is what
     * reaches the constructor when password() is never called.
     */
    private Input<String> password = Input.absent();

    private String passwordConfirmation;

    private String passwordNew;

    private String clientMutationId;

    Builder() {
    }

    /**
     * Any call replaces the Input.absent() default, so once it has been called the marshaller
     * writes the password key.
     */
    public Builder password(String password) {
      this.password = Input.fromNullable(password);
      return this;
    }

    public Builder passwordConfirmation(String passwordConfirmation) {
      this.passwordConfirmation = passwordConfirmation;
      return this;
    }

    public Builder passwordNew(String passwordNew) {
      this.passwordNew = passwordNew;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    /**
     * password is absent from these checks; only the three required fields are passed to Utils.checkNotNull.
     */
    public ChangePasswordInput build() {
      Utils.checkNotNull(passwordConfirmation, "passwordConfirmation == null");
      Utils.checkNotNull(passwordNew, "passwordNew == null");
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return new ChangePasswordInput(password, passwordConfirmation, passwordNew, clientMutationId);
    }
  }
}
