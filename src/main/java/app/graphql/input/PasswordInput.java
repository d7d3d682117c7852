/*
 * Wraps a single required password for a GraphQL mutation. The Builder refuses a null password in
 * build(), marshaller() writes it under the key "password", and equals() and hashCode() go by that
 * value alone, with the hash kept after its first computation.
 */
package app.graphql.input;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class PasswordInput implements InputType {
  private final String password;

  private transient volatile int cachedHash;

  private transient volatile boolean hashCodeCached;

  PasswordInput(String password) {
    this.password = password;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // When the object comes from the Builder, this value is non-null, so the key is always
        // sent.
        writer.writeString("password", PasswordInput.this.password);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PasswordInput) {
      PasswordInput that = (PasswordInput) o;
      return this.password.equals(that.password);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      // Mixes the password's String hash into the prime 1000003; for example, a password "a"
      // (hashCode 97) gives 999970.
      h ^= password.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String password;

    Builder() {
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public PasswordInput build() {
      Utils.checkNotNull(password, "password == null");
      return new PasswordInput(password);
    }
  }
}
