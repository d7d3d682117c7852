/*
 * Carries an email and a clientMutationId for a GraphQL mutation. The Builder collects both,
 * build() rejects null for either, and the built instance then stays unchanged. marshaller()
 * writes email first and clientMutationId second, and equals() and hashCode() use the same two
 * fields, so equal inputs hash alike.
 */
package app.graphql.input;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class EmailInput implements InputType {
  private final String email;

  private final String clientMutationId;

  private transient volatile int cachedHash;

  /**
   * Set only after cachedHash is written; both are volatile, so a reader that sees true also sees
   * the stored hash.
   */
  private transient volatile boolean hashCodeCached;

  EmailInput(String email, String clientMutationId) {
    this.email = email;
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
        writer.writeString("email", EmailInput.this.email);
        writer.writeString("clientMutationId", EmailInput.this.clientMutationId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmailInput) {
      EmailInput that = (EmailInput) o;
      // Both fields are non-null when the object comes from the Builder, so these direct equals
      // calls need no null guard.
      return this.email.equals(that.email)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      h ^= email.hashCode();
      // The second multiply spreads email's bits before clientMutationId is mixed in, so swapping
      // the two values usually gives a different hash.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String email;

    private String clientMutationId;

    Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public EmailInput build() {
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return new EmailInput(email, clientMutationId);
    }
  }
}
