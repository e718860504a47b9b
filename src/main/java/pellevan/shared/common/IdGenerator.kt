package pellevan.shared.common

public interface IdGenerator {
    public fun generate(length: Int): String
}
