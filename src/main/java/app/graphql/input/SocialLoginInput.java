/*
 * Carries a social sign-in request made of a clientMutationId, a SocialProvider and a provider
 * token. The Builder's build() rejects null for any of the three. The resulting object, which
 * never changes, writes them through marshaller() in the order clientMutationId, provider, token,
 * sending the provider as its raw string. equals() and hashCode() compare and mix the same three
 * fields, caching the hash after the first call.
 */
package app.graphql.input;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


public final class SocialLoginInput implements InputType {
  private final String clientMutationId;

  private final SocialProvider provider;

  private final String token;

  private transient volatile int cachedHash;

  /**
   * Set after cachedHash; because both fields are volatile, a reader that sees true also sees the
   * hash.
   */
  private transient volatile boolean hashCodeCached;

  SocialLoginInput(String clientMutationId, SocialProvider provider, String token) {
    this.clientMutationId = clientMutationId;
    this.provider = provider;
    this.token = token;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("clientMutationId", SocialLoginInput.this.clientMutationId);
        // rawValue() gives the string the request carries, and SocialProvider.safeValueOf maps
        // that same string back to the constant.
        writer.writeString("provider", SocialLoginInput.this.provider.rawValue());
        writer.writeString("token", SocialLoginInput.this.token);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SocialLoginInput) {
      SocialLoginInput that = (SocialLoginInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.provider.equals(that.provider)
       && this.token.equals(that.token);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      // Enum hashCode is identity-based, so this hash can differ between JVM runs even for equal
      // inputs. It stays consistent within one run, which is all that equals and hashCode need.
      h ^= provider.hashCode();
      h *= 1000003;
      h ^= token.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    private String clientMutationId;

    private SocialProvider provider;

    private String token;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder provider(SocialProvider provider) {
      this.provider = provider;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public SocialLoginInput build() {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      Utils.checkNotNull(provider, "provider == null");
      // token is checked last, so when several fields are missing, the message names the first one
      // in the order clientMutationId, provider, token.
      Utils.checkNotNull(token, "token == null");
      return new SocialLoginInput(clientMutationId, provider, token);
    }
  }
}
